// Stand-in for Brigadier's Message: text that a command can show.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
