/*
 * Checks SavedStateController through a minimal owner whose lifecycle has not reached CREATED.
 * State registered under a key is saved into a bundle and read back by a second owner. Restoring
 * the same controller a second time throws, and restoring after the lifecycle has reached CREATED
 * throws and leaves the registry unrestored.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {

    static class Owner implements SavedStateRegistryOwner {
        /**
         * A new LifecycleRegistry starts in INITIALIZED, which is the only state in which
         * restoreState is accepted here.
         */
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final SavedStateController controller = new SavedStateController(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return controller.registry;
        }
    }

    @Test
    public void savedStateRoundTripsAndRestoresOnceDuringInit() {
        Owner first = new Owner();
        // Restoring with no bundle gives the first owner an empty registry before its provider is
        // added.
        first.controller.restoreState(null);
        first.controller.registry.registerSavedStateProvider("score", () -> {
            Bundle b = new Bundle();
            b.putInt("v", 42);
            return b;
        });
        Bundle out = new Bundle();
        // saveState calls the score provider and writes its bundle into out.
        first.controller.saveState(out);

        Owner second = new Owner();
        second.controller.restoreState(out);
        // The provider's bundle comes back under its key, so v reads 42.
        assertEquals(42, second.controller.registry.consumeRestoredStateForKey("score").getInt("v"));

        IllegalStateException again = assertThrows(IllegalStateException.class,
                () -> second.controller.restoreState(out));
        assertEquals("SavedStateRegistry was already restored.", again.getMessage());

        Owner late = new Owner();
        late.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        IllegalStateException tooLate = assertThrows(IllegalStateException.class,
                () -> late.controller.restoreState(out));
        assertTrue(tooLate.getMessage().startsWith("Restarter must be created only"));
        assertFalse(late.controller.registry.isRestored());
    }
}
