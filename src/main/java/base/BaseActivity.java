package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The androidx activity the game's screens extend.
 */
public class BaseActivity extends AppCompatActivity {
}
