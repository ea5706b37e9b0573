// Stand-in for Fabric Loader (see README): a loaded mod, its metadata and version in one.
package net.fabricmc.loader.impl;

import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

record Mod(String id, String version) implements ModContainer, ModMetadata, Version {
    @Override
    public ModMetadata getMetadata() {
        return this;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Version getVersion() {
        return this;
    }

    @Override
    public String getFriendlyString() {
        return version;
    }
}
