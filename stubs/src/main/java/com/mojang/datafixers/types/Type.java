// Stand-in for DataFixerUpper's Type: the data-fixing schema of a value (only the type is used; mods pass null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
