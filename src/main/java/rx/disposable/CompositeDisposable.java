/*
 * Holds Disposables so they can be disposed together. add, remove and dispose read the volatile
 * disposed flag without locking, then check it again inside synchronized(this) before touching the
 * list. An item added at the same moment as dispose therefore either lands in the list that
 * dispose captures or is disposed by add itself. Once disposed, the container stays disposed.
 */
package rx.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created lazily on the first add and set to null by dispose; guarded by this object's
     * monitor.
     */
    List disposables;
    /**
     * Only ever goes from false to true.
     */
    volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        // Fast path without the lock; the check is repeated inside it because dispose may run in
        // between.
        if (disposed) return false;
        synchronized (this) {
            if (disposed) {
                return false;
            }
            List list = this.disposables;
            if (list != null && list.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean delete(Disposable disposable) {
        // Disposes only an item this container actually held, so an item it never held is left
        // untouched.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List list = this.disposables;
                    if (list == null) {
                        list = new LinkedList();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Already disposed: the new item is disposed right away.
        disposable.dispose();
        return false;
    }

    /**
     * Disposes every item even when some throw; non-fatal errors are collected and fatal ones
     * rethrown at once. A single error is rethrown through ExceptionHelper.wrapOrThrow, and
     * several together as a CompositeException.
     */
    void disposeAll(List list) {
        if (list == null) {
            return;
        }
        List list2 = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Disposable disposable = (Disposable) it.next();
            try {
                disposable.dispose();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                if (list2 == null) {
                    list2 = new ArrayList();
                }
                list2.add(th);
            }
        }
        if (list2 != null) {
            if (list2.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) list2.get(0));
            }
            throw new CompositeException(list2);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        List list;
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    disposed = true;
                    // The list is detached under the lock but disposed after leaving it, so item
                    // dispose callbacks never run while this monitor is held.
                    list = this.disposables;
                    this.disposables = null;
                } else {
                    return;
                }
            }
            disposeAll(list);
        }
    }
}
