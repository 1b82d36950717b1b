// Stand-in for the bootstrap library's event ids: request codes mg (+1 button), tl (+1 prompt) and the rating event uf.
package com.loader.bootstrap;

public enum au {
	mg, tl, uf
}
