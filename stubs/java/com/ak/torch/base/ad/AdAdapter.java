// Stand-in for the host SDK's AdAdapter: the adapter type behind an ad.
package com.ak.torch.base.ad;

public interface AdAdapter {
}
