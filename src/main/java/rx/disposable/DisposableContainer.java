package rx.disposable;

import io.reactivex.disposables.Disposable;

/**
 * Holds disposables; remove only detaches an item, while delete also disposes it.
 */
public interface DisposableContainer {
    // Removes the item without disposing it.
    boolean remove(Disposable disposable);

    // Removes the item and disposes it.
    boolean delete(Disposable disposable);

    boolean add(Disposable disposable);
}
