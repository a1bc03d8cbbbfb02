/*
 * Declares an empty, instantiable base class with no fields or methods.
 */
package app.base;

public class BaseHolder
{
}
