/*
 * Declares an empty public class with no fields or methods.
 */
package com.google.firebase.newapp;

public class SavePhotoClass {
}
