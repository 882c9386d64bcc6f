// Plain stand-in for the Audience Network SDK (ad services are not rebuilt here): an ad, as listeners are told of it.
package com.facebook.ads;

public interface Ad {
}
