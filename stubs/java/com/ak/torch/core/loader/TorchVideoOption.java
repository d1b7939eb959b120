// Stand-in for the host SDK's TorchVideoOption: the app's video play options.
package com.ak.torch.core.loader;

public class TorchVideoOption {
}
