/*
 * Stand-in for Realm's RealmObject (the Realm database can't be had here: it needs a bytecode
 * plugin and native libraries). The base of a model kept in the in-memory Realm.
 */
package io.realm;

public abstract class RealmObject {
}
