// Stand-in for Fabric Loader (see README): a mod's version.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
