/* An R8-merged interface SecurityManager implements; no member of it is left. */
package security;

public interface b_2 {
}
