/*
 * Exception with a fixed message saying the call hit a waiting room.
 */
package app.graph

class WaitingRoomException : Exception("Call failed because of waiting room")
