/*
 * Empty type with no fields or methods; it is passed to TedPermissionBuilder's constructor.
 */
package app.permission.rx;

public class PermissionBuilderRx {
}
