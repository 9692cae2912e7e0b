package app.homescreen2
