// Stand-in for DataFixerUpper's Codec: only names how an attachment is saved; nothing is saved here.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Double> DOUBLE = new Codec<>() {};
    Codec<Integer> INT = new Codec<>() {};
}
