// Stand-in for the game's item: its name lives in the item registry.
package net.minecraft;

public class class_1792 {
}
