/* Stand-in for the J2ME-on-Android runtime that the program bundles: a command listener of the runtime's screens. */
package javax.microedition.nqy2;

public interface qkk {
	void ges8(av5z c, d5cl d);
}
