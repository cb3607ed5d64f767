// Stand-in for Fabric Loader's Environment annotation: marks code for one side. The stand-in host
// runs both sides in one JVM, so nothing is stripped.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
