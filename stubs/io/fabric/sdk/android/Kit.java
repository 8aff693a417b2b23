// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK), which no registry here serves: the type of
// the kits handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
