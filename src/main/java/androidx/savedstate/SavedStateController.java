package androidx.savedstate;

import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.Lifecycle;

import java.util.Map;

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
      SavedStateRegistry registry=this.registry;
      // A registry can be restored only once; a second call throws.
      if (!registry.mRestored) {
        // A null bundle is allowed and leaves mRestoredState null.
        if (bundle != null) {
          registry.mRestoredState=bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }

        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.mRestored=true;
      } else {
        throw new IllegalStateException("SavedStateRegistry was already restored.");
      }
    }
  }

  public void saveState(Bundle bundle) {
    SavedStateRegistry registry=this.registry;
    Bundle components=new Bundle();
    // Restored entries that no provider claimed are carried forward; provider output below
    // replaces any entry with the same key.
    Bundle restoredState=registry.mRestoredState;
    if (restoredState != null) {
      components.putAll(restoredState);
    }
    // Collect the saved state of every registered provider under its key
    SafeIterableMap.IteratorWithAdditions iterator=registry.mComponents.iteratorWithAdditions();
    while (iterator.hasNext()) {
      Map.Entry entry=(Map.Entry) iterator.next();
      components.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
    }
    // This is the same key restoreState reads, so saved state round-trips through it.
    bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
  }
}
