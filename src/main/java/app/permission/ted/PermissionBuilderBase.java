/*
 * Empty type with no fields or methods; TedPermissionLauncher takes one in its constructor.
 */
package app.permission.ted;

public class PermissionBuilderBase {
}
