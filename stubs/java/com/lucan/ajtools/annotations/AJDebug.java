// Stand-in for the host's debug annotation: a value to use in debug builds; nothing reads it here.
package com.lucan.ajtools.annotations;

import com.lucan.ajtools.tag.AJTag;

public @interface AJDebug {
    AJTag type();

    String value();
}
