package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public final class SavedStateController {
  public final SavedStateRegistryOwner owner;

  public final SavedStateRegistry registry;

  public SavedStateController(SavedStateRegistryOwner owner) {
    this.owner=owner;
    this.registry=new SavedStateRegistry();
  }

  public void restoreState(Bundle bundle) {
    Lifecycle lifecycle=owner.getLifecycle();
    // Must run while the owner is still INITIALIZED; any later call throws.
    if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
     throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    } else {
      // The Recreator is attached before the restore-once check, so it is added even when that
      // check then throws.
      lifecycle.addObserver(new Recreator(owner));
      // A registry can be restored only once; a second call throws.
      if (!registry.isRestored()) {
        // A null bundle is allowed; the registry reads the saved state under the shared key
        // "androidx.lifecycle.BundlableSavedStateRegistry.key", attaches its observer and marks
        // itself restored.
        registry.performRestore(lifecycle, bundle);
      } else {
        throw new IllegalStateException("SavedStateRegistry was already restored.");
      }
    }
  }

  public void saveState(Bundle bundle) {
    // The registry carries forward restored entries that no provider claimed, adds the saved
    // state of every registered provider under its key, and puts them all in the bundle under the
    // same key restoreState reads, so saved state round-trips through it.
    registry.performSave(bundle);
  }
}
