/*
 * An abstract LoadCallback subclass that adds no members of its own.
 */
package app.text;

import loading.LoadCallback;

public abstract class BaseCache extends LoadCallback {
}
