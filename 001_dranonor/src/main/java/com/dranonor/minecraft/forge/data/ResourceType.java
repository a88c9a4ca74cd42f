package com.dranonor.minecraft.forge.data;

/**
 * Kind of resource a ResponseContent was fetched as. Nothing in this library names a kind yet, so
 * the constants come with the code that fetches them.
 */
enum ResourceType {
}
