/*
 * Gives ReminderCallback implementations a static helper returning the shared immutable empty
 * list.
 */
package app.data.dao;

import annotation.ReminderCallback;

import java.util.Collections;
import java.util.List;

public abstract class BaseDao implements ReminderCallback {
    public static List emptyList() {
        return Collections.emptyList();
    }
}
