package com.welvaren.sdk.base.login;

// 进入游戏前待执行的操作
interface LoginCallback2 extends Runnable {
}
