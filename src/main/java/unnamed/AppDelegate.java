package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Abstract lifecycle delegate with a static registry of live instances, held through weak
 * references.
 */
public abstract class AppDelegate 
{

	public static final Object lock = new Object ();

	/**
	 * Weak references keep the registry from holding delegates alive; cleared entries are dropped
	 * whenever a delegate is removed.
	 */
	public static final ArraySet<WeakReference<AppDelegate>> 
		delegates = new ArraySet<WeakReference<AppDelegate>> (0);

	
	/**
	 * Creates a delegate for use with an {@link Activity}.
	 */
	public static AppDelegate create (Activity activity, DelegateCallback callback) 
	{
		// The Activity overload passes a null window, while the Dialog overload passes the
		// dialog's own window.
		return new AppDelegateImpl (activity, null, callback, activity);
	}

	/**
	 * Creates a delegate for use with a {@link Dialog}.
	 */
	public static AppDelegate create (Dialog dialog, DelegateCallback callback) 
	{
		return new AppDelegateImpl (dialog.getContext (), dialog.getWindow (), callback, dialog);
	}

	public AppDelegate () {}


	public abstract void onCreate (Bundle savedInstanceState);

	public abstract void onPostCreate (Bundle savedInstanceState);

	public abstract void onStart ();

	public abstract void onStop ();

	public abstract void onDestroy ();

	public abstract void setContentView (View v);

	public abstract void setContentView (View v, ViewGroup.LayoutParams lp);

	public abstract void addContentView (View v, ViewGroup.LayoutParams lp);

	public abstract void setTitle (CharSequence title);

	public abstract boolean requestFeature (int featureId);

	public abstract void setNightMode (int mode);


	/**
	 * Adds a delegate instance to the list of current delegates.
	 */
	public static void registerDelegate (AppDelegate delegate)
	{
		// Removing before adding keeps each delegate in the list at most once.
		synchronized (lock) {
			// First we remove any existing weak references for this impl.
			removeDelegate (delegate);
			// Add the delegate
			delegates.add (new WeakReference<AppDelegate> (delegate));
		}
	}

	public static void unregisterDelegate (AppDelegate delegate)
	{
		synchronized (lock) {
			removeDelegate (delegate);
		}
	}

	/**
	 * Also prunes entries whose referent has been collected. Java locks are reentrant, so calling
	 * this while holding lock is allowed.
	 */
	public static void removeDelegate (AppDelegate delegate)
	{
		synchronized (lock) {
			// Iterate through all of the weak references, removing any which match the given delegate
			for (Iterator<WeakReference<AppDelegate>> i = delegates.iterator (); i.hasNext (); ) 
			{
				final AppDelegate d = i.next ().get ();
				if (d == delegate || d == null) {
					i.remove ();
				}
			}
		}
	}
}
