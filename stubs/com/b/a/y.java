// Stand-in for com.b.a.y, the status codes of an obfuscated fraud-profiling library (not served).
package com.b.a;

public enum y {
    THM_OK,
    THM_Connection_Error
}
