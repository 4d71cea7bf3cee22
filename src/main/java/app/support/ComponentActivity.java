/*
 * Serves as a base Activity that exposes a LifecycleRegistry as its Lifecycle and routes key
 * events through the androidx KeyEventDispatcher. onCreate attaches ReportFragment, which feeds
 * lifecycle events into that registry. onSaveInstanceState moves the registry to CREATED before
 * the platform saves state.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.KeyEventDispatcher;

public class ComponentActivity extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {

    private SimpleArrayMap<Class<Object>,Object> extraDataMap;
    private LifecycleRegistry mLifecycleRegistry;

    public ComponentActivity() {
        this.extraDataMap = new SimpleArrayMap();
        this.mLifecycleRegistry = new LifecycleRegistry(this);
    }

    public Lifecycle getLifecycle() {
        return this.mLifecycleRegistry;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        View decor = this.getWindow().getDecorView();
        // Listeners registered on the decor view get the event first; if none consumes it,
        // KeyEventDispatcher runs the normal dispatch, which calls back into superDispatchKeyEvent
        // for the platform path.
        return decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event) || KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event);
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent event){
        View decorView = this.getWindow().getDecorView();
        // Shortcut events fall back to the platform Activity handling rather than going through
        // KeyEventDispatcher's full dispatch.
        return decorView != null && KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event) || super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent kevent) {
        // Lets KeyEventDispatcher reach the platform dispatch without re-entering the override
        // above.
        return super.dispatchKeyEvent(kevent);
    }

    @SuppressLint({"RestrictedApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the fragment that reports this activity's lifecycle events to the registry
        // returned by getLifecycle.
        ReportFragment.injectIfNeededIn(this);
    }

    protected void onSaveInstanceState(Bundle outState) {
        // Observers see CREATED from the moment state is saved, before the platform onStop.
        this.mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }
}
