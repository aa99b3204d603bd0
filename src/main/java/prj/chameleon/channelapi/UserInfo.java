/*
 * Holds an account string and a name string in public mutable fields, with no checks.
 */
package prj.chameleon.channelapi;

public class UserInfo {
    public String account;
    public String name;
}
