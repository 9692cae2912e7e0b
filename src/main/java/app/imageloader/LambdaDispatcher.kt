package app.imageloader
