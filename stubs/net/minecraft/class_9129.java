// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): the bytes of one packet.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_9129 extends ByteArrayOutputStream {
}
