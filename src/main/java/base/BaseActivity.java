package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The androidx activity the game's screens extend.
 */
public class BaseActivity extends AppCompatActivity {

    // Set once the superclass has made the activity's dispatcher.
    public final OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();
}
