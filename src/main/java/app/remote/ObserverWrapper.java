/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and gives the wrapper value equality
 * based on that function. Every change passed to onChanged goes straight to the delegate. equals
 * and hashCode both look only at the delegate from getFunctionDelegate, so two wrappers around the
 * same function count as one observer. The kind field selects a switch branch in each method, but
 * every branch in each switch, default included, runs the same code, so behaviour never depends on
 * kind.
 */
package app.remote;

import androidx.lifecycle.Observer;

// Observer adapter that forwards every change to a Kotlin function; kind only tells the call sites apart.
public final class ObserverWrapper implements Observer, kotlin.jvm.internal.FunctionAdapter {
   /**
    * Set once by the constructor and read only by the switches. The fragments pass 1, 2 and 11,
    * and any other int, negative ones included, takes the default branches with the same effect.
    */
   public final int kind;
   /**
    * The wrapped function that equals, hashCode and onChanged all go through; hashCode calls a
    * method on it, so it must not be null.
    */
   public final kotlin.jvm.functions.Function1 delegate;

   /**
    * Both values are stored as given with no checks; the argument order is function first, kind
    * second, the reverse of the field order.
    */
   public ObserverWrapper(kotlin.jvm.functions.Function1 delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   /**
    * Two wrappers with the same delegate are equal whatever their kinds, so new ObserverWrapper(f,
    * 1) equals new ObserverWrapper(f, 11). LiveData finds registered observers with equals.
    * Observing the same LiveData again through a fresh wrapper around f is therefore treated as
    * the observer already present, and removeObserver with such a wrapper removes the original.
    */
   @Override
   public final boolean equals(Object other) {
      switch (this.kind) {
         case 0:
            // The other object must implement both Observer and FunctionAdapter; anything else,
            // null included, gives false before delegates are compared, so a plain Observer lambda
            // is never equal. Another class implementing both interfaces that reports the same
            // function does count as equal. Intrinsics.areEqual tolerates null on either side and
            // otherwise calls equals on this wrapper's delegate, so the result is only as strict
            // as that function's own equals.
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 1:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 2:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 3:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 4:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 5:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 6:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 7:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 8:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 9:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 10:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 11:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 12:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 13:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 14:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 15:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 16:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 17:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 18:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 19:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 20:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 21:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 22:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 23:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 24:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 25:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 26:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         case 27:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
         // Kinds above 27 and negative kinds reach this branch, which makes the same test as the
         // numbered cases, so equals gives one answer for any kind.
         default:
            return !(other instanceof Observer) || !(other instanceof kotlin.jvm.internal.FunctionAdapter) ? false : kotlin.jvm.internal.Intrinsics.areEqual(this.getFunctionDelegate(), ((kotlin.jvm.internal.FunctionAdapter)other).getFunctionDelegate());
      }
   }

   /**
    * Implements FunctionAdapter. equals reads this method on both objects rather than the field,
    * so another FunctionAdapter is compared by what it reports here.
    */
   @Override
   public final kotlin.Function getFunctionDelegate() {
      switch (this.kind) {
         case 0:
            // The field is returned as is, so callers get the very object passed to the
            // constructor and identity checks on it hold.
            return this.delegate;
         case 1:
            return this.delegate;
         case 2:
            return this.delegate;
         case 3:
            return this.delegate;
         case 4:
            return this.delegate;
         case 5:
            return this.delegate;
         case 6:
            return this.delegate;
         case 7:
            return this.delegate;
         case 8:
            return this.delegate;
         case 9:
            return this.delegate;
         case 10:
            return this.delegate;
         case 11:
            return this.delegate;
         case 12:
            return this.delegate;
         case 13:
            return this.delegate;
         case 14:
            return this.delegate;
         case 15:
            return this.delegate;
         case 16:
            return this.delegate;
         case 17:
            return this.delegate;
         case 18:
            return this.delegate;
         case 19:
            return this.delegate;
         case 20:
            return this.delegate;
         case 21:
            return this.delegate;
         case 22:
            return this.delegate;
         case 23:
            return this.delegate;
         case 24:
            return this.delegate;
         case 25:
            return this.delegate;
         case 26:
            return this.delegate;
         case 27:
            return this.delegate;
         // Any kind outside 0 to 27 also returns the delegate, so this method cannot fail.
         default:
            return this.delegate;
      }
   }

   /**
    * Hashes the delegate alone, which keeps equal wrappers, those sharing one function, on the
    * same hash even when their kinds differ.
    */
   @Override
   public final int hashCode() {
      switch (this.kind) {
         case 0:
            // The kind is left out of the hash just as equals leaves it out; mixing kind in would
            // give equal wrappers different hashes.
            return this.getFunctionDelegate().hashCode();
         case 1:
            return this.getFunctionDelegate().hashCode();
         case 2:
            return this.getFunctionDelegate().hashCode();
         case 3:
            return this.getFunctionDelegate().hashCode();
         case 4:
            return this.getFunctionDelegate().hashCode();
         case 5:
            return this.getFunctionDelegate().hashCode();
         case 6:
            return this.getFunctionDelegate().hashCode();
         case 7:
            return this.getFunctionDelegate().hashCode();
         case 8:
            return this.getFunctionDelegate().hashCode();
         case 9:
            return this.getFunctionDelegate().hashCode();
         case 10:
            return this.getFunctionDelegate().hashCode();
         case 11:
            return this.getFunctionDelegate().hashCode();
         case 12:
            return this.getFunctionDelegate().hashCode();
         case 13:
            return this.getFunctionDelegate().hashCode();
         case 14:
            return this.getFunctionDelegate().hashCode();
         case 15:
            return this.getFunctionDelegate().hashCode();
         case 16:
            return this.getFunctionDelegate().hashCode();
         case 17:
            return this.getFunctionDelegate().hashCode();
         case 18:
            return this.getFunctionDelegate().hashCode();
         case 19:
            return this.getFunctionDelegate().hashCode();
         case 20:
            return this.getFunctionDelegate().hashCode();
         case 21:
            return this.getFunctionDelegate().hashCode();
         case 22:
            return this.getFunctionDelegate().hashCode();
         case 23:
            return this.getFunctionDelegate().hashCode();
         case 24:
            return this.getFunctionDelegate().hashCode();
         case 25:
            return this.getFunctionDelegate().hashCode();
         case 26:
            return this.getFunctionDelegate().hashCode();
         case 27:
            return this.getFunctionDelegate().hashCode();
         // The default branch covers every kind not listed and hashes the same way.
         default:
            return this.getFunctionDelegate().hashCode();
      }
   }

   /**
    * LiveData calls this on the main thread. The value, null included, is handed to the delegate
    * unchanged, and the delegate's return value is dropped.
    */
   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0:
            // Any exception thrown by the delegate propagates out of onChanged into LiveData's
            // dispatch, since nothing is caught here.
            this.delegate.invoke(value);
            break;
         case 1:
            this.delegate.invoke(value);
            break;
         case 2:
            this.delegate.invoke(value);
            break;
         case 3:
            this.delegate.invoke(value);
            break;
         case 4:
            this.delegate.invoke(value);
            break;
         case 5:
            this.delegate.invoke(value);
            break;
         case 6:
            this.delegate.invoke(value);
            break;
         case 7:
            this.delegate.invoke(value);
            break;
         case 8:
            this.delegate.invoke(value);
            break;
         case 9:
            this.delegate.invoke(value);
            break;
         case 10:
            this.delegate.invoke(value);
            break;
         case 11:
            this.delegate.invoke(value);
            break;
         case 12:
            this.delegate.invoke(value);
            break;
         case 13:
            this.delegate.invoke(value);
            break;
         case 14:
            this.delegate.invoke(value);
            break;
         case 15:
            this.delegate.invoke(value);
            break;
         case 16:
            this.delegate.invoke(value);
            break;
         case 17:
            this.delegate.invoke(value);
            break;
         case 18:
            this.delegate.invoke(value);
            break;
         case 19:
            this.delegate.invoke(value);
            break;
         case 20:
            this.delegate.invoke(value);
            break;
         case 21:
            this.delegate.invoke(value);
            break;
         case 22:
            this.delegate.invoke(value);
            break;
         case 23:
            this.delegate.invoke(value);
            break;
         case 24:
            this.delegate.invoke(value);
            break;
         case 25:
            this.delegate.invoke(value);
            break;
         case 26:
            this.delegate.invoke(value);
            break;
         case 27:
            this.delegate.invoke(value);
            break;
         // Unlisted kinds forward the value the same way, so no kind drops an update.
         default:
            this.delegate.invoke(value);
      }
   }
}
