package app.text;

/** Base of the string helpers. */
public abstract class StringBase{
}
