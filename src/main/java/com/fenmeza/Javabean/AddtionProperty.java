package com.fenmeza.Javabean;

/**
 * An added-equipment property of a service station: the same fields as a category property.
 */
public class AddtionProperty extends CategoryProperty {
}
