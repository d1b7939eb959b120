// Stand-in for the host's debug annotation value types.
package com.lucan.ajtools.tag;

public enum AJTag {
    STRING
}
