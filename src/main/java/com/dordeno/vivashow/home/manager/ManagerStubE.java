/*
 * Declares an empty final class holding no fields, methods or state.
 */
package com.dordeno.vivashow.home.manager;

public final class ManagerStubE {}
