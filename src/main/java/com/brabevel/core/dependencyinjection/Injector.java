/*
 * Builds objects by reflection and wires them up. generateOrFindObjectForClass creates an instance
 * through ObjectFactory, fills each @Dependency field on the class or any superclass by recursing
 * on the field's type, then invokes @Initializer methods. A @Singleton class is registered in
 * ObjectFactory on first creation, and only that first path wires and initializes it.
 */
package com.brabevel.core.dependencyinjection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
* Injector looks at all objects injected in another object.
*
* To use it, add these to your class:
*
* @Dependency
* <InterfaceYouWantToInject> $variableName
*
* @Initializer
* public void initialize(){ ... }
*/

public class Injector {

    public static boolean classIsSingleton(Class<?> c) {
        return c.getAnnotation(Singleton.class) != null;
    }

    public static boolean fieldIsDependency(Field f) {
        return f.getAnnotation(Dependency.class) != null;
    }

    public static <T>T findObjectForClass(Class<T> clazz){
        // Returns null for an unmapped class and never creates or registers an object.
        if (ObjectFactory.isClassMappedToObject(clazz)) {
            return ObjectFactory.newObject(clazz);
        }
        return null;
    }

    public static <T>T generateOrFindObjectForClass(Class<T> clazz, Object... args) {

        if (classIsSingleton(clazz)) {
            T obj;
            // A singleton that is already mapped skips field injection and initializers.
            if (ObjectFactory.isClassMappedToObject(clazz)) {
                obj = ObjectFactory.newObject(clazz, args);
            } else {
                obj = ObjectFactory.newObject(clazz, args);
                // Registration comes before wiring, so the mapping stays even if wiring throws.
                ObjectFactory.mapClassToObject(clazz, obj);

                satisfyDependencies((obj));
                runInitializers(obj);
            }
            return obj;

        } else {
            T obj = ObjectFactory.newObject(clazz, args);
            satisfyDependencies((obj));
            runInitializers(obj);
            return obj;
        }
    }

    public static List<Field> getAllFields(List<Field> fields, Class<?> type) {

        // Appends declared fields, private ones included, of type and then of each superclass; for
        // B extends A, B's fields come before A's.
        fields.addAll(Arrays.asList(type.getDeclaredFields()));

        if (type.getSuperclass() != null) {
            fields = getAllFields(fields, type.getSuperclass());
        }

        return fields;
    }

    public static void injectField(Field f, Object obj) {

        Class cls = f.getType();
        // The object is built with no arguments, so a non-singleton dependency gets a fresh object
        // for each field.
        Object result = generateOrFindObjectForClass(cls);
        f.setAccessible(true);
        try {
            f.set(obj, result);

        } catch(IllegalAccessException e) {
            throw new InjectionException(e);
        }
    }

    public static boolean methodIsInitializer(Method m) {
        return m.getAnnotation(Initializer.class) != null;
    }

    public static <T>T objectForClass(Class <T> clazz, Object... args){
        return generateOrFindObjectForClass(clazz, args);
    }

    public static void runInitializers(Object obj) {

        Class<?> cls = obj.getClass();
        // Initializers declared in superclasses are skipped, and several initializers run in no
        // guaranteed order.
        Method[] methods = cls.getDeclaredMethods();

        for (Method method : methods) {
            if (methodIsInitializer(method)) {

                method.setAccessible(true);
                try{
                    // Initializers must take no parameters, because none are passed.
                    method.invoke(obj);

                } catch (IllegalAccessException | InvocationTargetException e){
                    throw new RuntimeException("Exception running initializer.", e);
                }
            }
        }
    }

    public static void satisfyDependencies(Object obj) {
        Class<?> cls = obj.getClass();

        for (Field field : getAllFields(new ArrayList<Field>() , cls)) {
            if (fieldIsDependency(field)) {
                injectField(field, obj);
            }
        }
    }
}
