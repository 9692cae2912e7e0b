package app.imageloader

class DisposableHolder(disposable: gb.d_2)
