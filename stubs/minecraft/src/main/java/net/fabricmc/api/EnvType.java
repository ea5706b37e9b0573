// Stand-in for Fabric Loader (see README): the game sides.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
