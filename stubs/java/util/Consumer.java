/* ExoPlayer's util.Consumer under the name app/media gives it. */
package util;

public interface Consumer<T> {
    void accept(T value);
}
