/*
 * Holds a fixed encoded key string and a Boolean debug base URL flag, both defaulted so no
 * arguments are required.
 */
package login

data class KeyParams(
    val key: String = "NqNSHJfASud4H529vrhPK2X6L0aH+mAVr67+a/UUrl0nPJOh2aRhswSmtjVXsDfdfIpbhmnRdJcNLuJkr03lL7L7qbphnNYYDczj2rQyOhWwA7x+WnkUop/TABKkpr5SPryc8AknvAOpUp6Cee6ZzPfyX/moHBfaRDQ25yTLqKkqYJuDAzHqL7n7W7Mdqs4U5PH5ifVOrZlW5EI6+CskXM1iWqP5d9iOVppda/+H4/4YImfsLffRNX5s6j9MFAFaccPPyIr4ZvVBsjZMjNeJTOG/Canvua6J+CAobhGJ8CjYnrwLTXp+Iw==",

    val useDebugBaseUrl: Boolean = false
)
