/*
 * Declares an empty class with no fields or methods.
 */
package me.RalmeLor.ss.commands;

public class Setspawn {

}
