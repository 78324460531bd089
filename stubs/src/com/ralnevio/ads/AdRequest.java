// Stand-in for the Chance ad SDK class com.ralnevio.ads.AdRequest: a request for the offer wall; it
// carries nothing.
package com.ralnevio.ads;

public class AdRequest {
}
