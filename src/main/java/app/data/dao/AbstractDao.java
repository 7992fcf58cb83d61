/*
 * Offers a static helper that returns the shared immutable empty list.
 */
package app.data.dao;

import androidx.room.Dao;

import java.util.Collections;
import java.util.List;

public abstract class AbstractDao implements Dao {
    public static List emptyList() {
        return Collections.emptyList();
    }
}
