/*
 * Lazily creates one Singleton through a holder class: the JVM initializes SingletonInstanceClass
 * once, on the first getSingletonInstance call, even when first calls race.
 */
package com.daldavo.tvgo.test;

public class Singleton {
    private Singleton() { //申明私有的无参构造函数
    }

    // 单例模式别名：延迟加载模式（lazy mode）：就是用的时候再进行实例化
    private static class SingletonInstanceClass { // class加载时不会初始化内部的静态内容，当getSingletonInstance()方法被调用时，内部类加载进内存，静态变量开始加载
        static Singleton mSingleton = new Singleton();
    }

    public static Singleton getSingletonInstance() {
        return SingletonInstanceClass.mSingleton;
    }
}
