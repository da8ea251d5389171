/* A PictureSelector fragment callback under the name HostCallbackAdapter implements; its members were lost to R8. */
package callback;

public interface HostCallback {
}
