// Stand-in for com.a.a.a.a (named a_2 in the calling code), the RSA engine of the same unidentified
// library as com.a.a.a.b (not served). The code only creates it; none of its members is called.
package com.a.a.a;

public class a_2 {
}
